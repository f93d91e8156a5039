package mipt.gui.data.choice.list;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import mipt.data.Data;
import mipt.data.choice.MultiDataModel;
import mipt.data.choice.event.DataActor;
import mipt.data.choice.event.DataListSelector;
import mipt.data.choice.event.DataSelector;
import mipt.data.choice.event.DefaultDataListNotificator;
import mipt.gui.choice.DefaultCellRenderer;
import mipt.gui.choice.List;
import mipt.gui.data.choice.DataChoiceModel;
import mipt.gui.data.choice.DataChooser;
import mipt.gui.data.choice.DataListChoiceManager;
import mipt.gui.data.choice.DataListChooser;

/**
 * An adapter implementing {@link mipt.gui.data.choice.DataListChoiceManager}.
 */
public class ListManager implements DataListChoiceManager {

    /**
     * Our internal actor. If non-null, it will be returned
     * by {@link #getActor} or {@link #getSelector}.
     */
    protected DefaultDataListNotificator actSel;

    /**
     * Our internal model. It will be returned
     * by {@link #getModel}.
     */
    protected ListChoiceModel choiceModel;

    /**
     * Our internal chooser.
     */
    protected ListChooser chooser;

    /**
     * Scroller.
     */
    protected JScrollPane pane;

    /**
     * List.
     */
    protected List list;

    /**
     * Creates the default actor and selector.
     */
    public ListManager() {
        super();
        // The scroll pane is created lazily in getComponent.
        pane = null;
        // This also creates the list and adds listeners to it, so the list exists as soon as the
        // constructor returns.
        actSel = initActSel();
    }

    /**
     * The same as {@link #getModel()}.
     */
    public final MultiDataModel getDataModel() {
        return getModel();
    }

    /**
     * Returns our internal actor.
     */
    public final DataActor getActor() {
        return actSel;
    }

    /**
     * The same as {@link #getChooser()}.
     */
    public final mipt.data.choice.DataChooser getDataChooser() {
        return getChooser();
    }

    /**
     * The same as {@link #getListChooser()}.
     */
    public final mipt.data.choice.DataListChooser getDataListChooser() {
        return getListChooser();
    }

    /**
     * The same as {@link #getListChooser()}.
     */
    public final DataChooser getChooser() {
        return getListChooser();
    }

    /**
     * Creates the chooser if it's null.
     */
    public final DataListChooser getListChooser() {
        if (chooser == null) chooser = initListChooser();
        return chooser;
    }

    /**
     * Returns a JScrollPane with the list inside.
     */
    public Component getComponent() {
        if (pane == null) pane = new JScrollPane(getList());
        return pane;
    }

    /**
     * Returns the Data object located at the given point of the list.
     */
    public Data getDataAt(int x, int y) {
        // locationToIndex returns -1 for an empty list and the nearest cell otherwise, so a point
        // below the last item still gives the last item.
        int index = list.locationToIndex(new Point(x, y));
        if (index < 0) return null;
        // The field is read directly, so this expects getModel to have created the model already.
        return choiceModel.getData(index);
    }

    /**
     * Returns the list.
     */
    public final mipt.gui.choice.List getList() {
        if (list == null) list = initList();
        return list;
    }

    /**
     * Returns the list.
     */
    public final Component getEventComponent() {
        return getList();
    }

    /**
     * Returns the model of the list.
     */
    public final DefListModel getListModel() {
        // The cast holds only while the list keeps the DefListModel made by initList.
        return (DefListModel)getList().getModel();
    }

    /**
     * Returns the model that was created by calling
     * {@link #initListChoiceModel()}; creates it if it's null.
     */
    public final DataChoiceModel getModel() {
        // Subclasses may replace the model through initListChoiceModel or setModel.
        if (choiceModel == null) choiceModel = initListChoiceModel();
        return choiceModel;
    }

    /**
     * Returns our internal selector.
     */
    public final DataListSelector getListSelector() {
        return actSel;
    }

    /**
     * Returns our internal selector.
     */
    public final DataSelector getSelector() {
        return actSel;
    }

    /**
     * Creates the default actor and selector and attaches
     * its listener to the list.
     */
    protected DefaultDataListNotificator initActSel() {

        class ListHandler extends MouseAdapter
        implements ListSelectionListener {

            @Override
            public void mouseClicked(MouseEvent evt) {

                // act if enough clicks were made
                if (evt.getClickCount() < actSel.getActClickCount()) return;

                int index = list.locationToIndex(evt.getPoint());
                // A click can arrive before anyone has called getModel, so the model is created
                // here if needed.
                if (choiceModel == null) choiceModel = initListChoiceModel();
                // The index is -1 when the list is empty: such a click acts on nothing.
                if (index < 0) return;
                Data data = choiceModel.getDataList().getData(index);
                actSel.fireActRequired(data);
            }

            /**
             * Notifies about selection unless the chooser is silent.
             */
            public void valueChanged(ListSelectionEvent evt) {
                // Selection events can come before getChooser has been called, so the chooser is
                // made here.
                if (chooser == null) chooser = initListChooser();

                // A silent chooser stops selection notifications while selection is changed in
                // code.
                // A mouse click changes the selection in several steps; only the last is reported.
                if (chooser.isSilent || evt.getValueIsAdjusting()) return;
                actSel.fireSelected();
            }
        }

        // actSel is assigned here, not only by the constructor, so the handlers can use it.
        actSel = new DefaultDataListNotificator(this);
        ListHandler actionListener = new ListHandler();
        getList().addMouseListener(actionListener);
        getList().addListSelectionListener(actionListener);

        return actSel;
    }

    /**
     * Creates the list.
     */
    protected mipt.gui.choice.List initList() {
        // getListModel relies on this DefListModel type.
        list = new mipt.gui.choice.List(new DefListModel());
        return list;
    }

    /**
     * Creates the ListChoiceModel.
     */
    protected ListChoiceModel initListChoiceModel() {
        return new ListChoiceModel(this);
    }

    /**
     * Creates the ListChooser.
     */
    protected ListChooser initListChooser() {
        return new ListChooser(this);
    }

    public boolean isSingleChoiceMode() {
        // The list field is used directly, so getList must have run first; the constructor does
        // this.
        if (list.getSelectionModel().getSelectionMode()
                == ListSelectionModel.SINGLE_SELECTION) return true;
        return false;
    }

    public void setModel(ListChoiceModel model) {
        choiceModel = model;
    }

    /**
     * This works only while the list keeps its DefaultCellRenderer.
     */
    public void setShowIcon(boolean showIcon) {
        ((DefaultCellRenderer)getList().getCellRenderer()).setShowIcon(showIcon);
    }

    public void setSingleChoiceMode(boolean singleChoice) {
        if (singleChoice) list.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        else
            list.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }
}
