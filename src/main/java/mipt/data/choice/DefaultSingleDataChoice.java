package mipt.data.choice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import mipt.common.NotifiableListenerList;
import mipt.data.Data;
import mipt.data.choice.event.DataActListener;
import mipt.data.choice.event.DataSelectListener;
import mipt.data.choice.event.DataSelector;
import mipt.data.event.DataEvent;

/** 
 * Single data choice built over a DataManager; a DataListManager is switched to single choice mode.
 */
public abstract class DefaultSingleDataChoice implements SingleDataChoice {

    /** 
	 * This listener passes all events to my listenerList 
	 * in difference of DataManager's notifying technique (!!).
	 * */
	protected class AnyListener implements ActionListener, DataActListener, DataSelectListener {
        public void actionPerformed(ActionEvent event) {
            fireSelected();
        }
        public void actRequired(DataEvent event) {
            fireSelected();
        }
        public void selected(DataEvent event) {
			enableControls(event.getData());
        }
    }
	
	protected NotifiableListenerList listenerList = 
        new NotifiableListenerList();
	protected DataManager manager = null;
    
	/** non-manager controls. Used by this class for automatic enabling
	*/
	protected List controls = new ArrayList(2);
    /** List of data items and data types that shouldn't be chosen. */
    protected List ignoreItems = new ArrayList(2);
    /** one listener to process all events. */
    protected AnyListener anyListener = new AnyListener();    
    
    /** Creates a choice without a manager; set it later with setDataManager(). */
    public DefaultSingleDataChoice() {
    }
    
    /** Resets the manager's chosen data, then sets the manager. */
    public DefaultSingleDataChoice(DataManager m) {
    	// The manager is set temporarily so that getChooser() works, then reset so that
    	// setDataManager sees no previous manager and doesn't remove listeners from it.
    	manager = m;
    	getChooser().setChosenData(null);
    	manager = null;
    	setDataManager(m);
    }

    public void addChoiceControl(Object control) {
        processActionListener("addActionListener", control);
        controls.add(control);
        enableControl(control, canChoose(getChosenData()));
    }
    /**
     * @return false if the data is already ignored.
     */
    public boolean addIgnoreData(Data data) {
        // List.contains uses equals(), while canChoose compares by identity.
        if(ignoreItems.contains(data))
            return false;
        ignoreItems.add(data);
        return true;
    }

	public void addIgnoreDataType(String dataType) {
		ignoreItems.add(dataType);
	}

    public void addSelectListener(DataSelectListener listener) {
        listenerList.add(DataSelectListener.class, listener);
    }
    
    /** Whether the data is non-null and neither it nor its type is ignored. */
    protected boolean canChoose(Data chosenData) {
        if(chosenData == null)
            return false;
        int n = ignoreItems.size();
        for(int i = 0; i < n; i ++) {
        	Object ignore = ignoreItems.get(i);
        	if(ignore == chosenData)
        		return false;
        	// String entries are data types; entries of any other kind are matched only by
        	// identity.
        	if(ignore instanceof String && ignore.equals(chosenData.getType()))
        		return false;        	
        }
        return true;
    }
	
	/** Enables or disables all controls depending on whether the data can be chosen. */
	protected void enableControls(Data chosenData) {
		boolean canChoose = canChoose(chosenData);
		int n = controls.size();
        for(int i = 0; i < n; i ++)			
			enableControl(controls.get(i), canChoose);
	}
	
	/** Enables or disables a control, e.g. calls setEnabled(enable) for a JComponent. */
	protected abstract void enableControl(Object control, boolean enable);
    
    protected DataEvent createEvent(Data data) {
        return new DataEvent(manager, data);
    }
	
	public void fireSelected() {
        // Returns before reading the chosen data when no one is listening.
        if(listenerList.getListenerCount() == 0)
            return; // use this shortcut 
		Data data = getChosenData();
		if(!canChoose(data))
			return;
		listenerList.notifyAllListeners(
            "selected", 
            createEvent(data)
		);
	}
	
    public final DataManager getDataManager() {
		return manager;
	}
	
	/** 
	 * @return getDataManager().getDataChooser().
	 */
	public final DataChooser getChooser() {
        return getDataManager().getDataChooser();    		
	}
    
	/** 
	 * @return getChooser().getChosenData(), or null if there is no manager.
	 */
	public final Data getChosenData() {
		if(manager == null) 
			return null;
		return getChooser().getChosenData();
	}

	public final DataSelector getSelector() {
		return getDataManager().getSelector();
	}
    
    /** Calls the named listener method of the target with anyListener, via reflection. */
    private void processActionListener(String methodName, Object target) {
        try {
            Class [] parTypes = { ActionListener.class };
            Object [] pars = { anyListener };
            // The method is looked up by reflection, so any control with the matching add or
            // remove method for ActionListener works; a control without one is still kept for
            // enabling.
            target.getClass().getMethod(methodName, parTypes).invoke(target, pars);
        } catch (Exception e) {
            // the target does not support action listeners
        }            
    }
    
    public void removeChoiceControl(Object control) {
    	processActionListener("removeActionListener", control);
    	controls.remove(control);
    }

    public void removeIgnoreData(Data data) {
        ignoreItems.remove(data);
    }

    public void removeIgnoreItems() {
        ignoreItems.clear();
    }

    public void removeSelectListeners() {
    	listenerList.remove(DataSelectListener.class);
    }
	
	public void selectData(Data dataToSelect) {
		if(manager == null)
			return;
		getSelector().selectData(dataToSelect);
	}
	
	public void setDataManager(DataManager manager) {
		if(this.manager != null) {
			// Removes this choice's listener from the old manager; other listeners stay.
			getSelector().removeSelectListener(anyListener);
			this.manager.getActor().removeActListener(anyListener);			
		}
		this.manager = manager;	
		
		// listen to the manager
		getSelector().addSelectListener(anyListener);
		manager.getActor().addActListener(anyListener);
        
        if(manager instanceof DataListManager)
            ((DataListManager)manager).setSingleChoiceMode(true);
		
		enableControls(getChosenData());
	}
	
}
