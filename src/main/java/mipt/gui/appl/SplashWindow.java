package mipt.gui.appl;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import mipt.gui.UIUtils;

/**
 * Класс всплывающей при загрузке заставки. Нужен в основном для отображения картинки,
 *  хотя может нести любой компонент. Считается, что заставку всегда нужно показывать
 *  в течение определенного времени, поэтому cпециально отслеживается минимальное и максимальное время
 *  показа. При нарушении минимального, закрывающий заставку код блокируется. 
 *
 */
public class SplashWindow extends JWindow implements Runnable
{
	private static final long serialVersionUID = 5255548828641470282L;
	
	/**
	 * Индекс времени, которое требуется отслеживать на случай прмждевременного нажатия на кнопку закрыть.
	 */
	public static int NO_EARLIER_THAN = 0;
	/**
	 * Индекс времени, которое требуется отслеживать на случай задержки процесса загрузки и не появления 
	 * кнопки для закрытия заставки.
	 */
    public static int NO_LATER_THAN = 1;
    
    protected int[] closeTimes = {-1,-1};
    protected long showTime = -1;
    protected Runnable timeoutCloser = null;
    protected MouseListener clickListener = null;

    public SplashWindow(Frame parent, Rectangle bounds, Component component)
    {
        super(parent);
        getContentPane().add(component);
        pack();
        
        UIUtils.getInstance().centerLocation( bounds, this);            

        if (!parent.isVisible())
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public SplashWindow(Frame parent, Rectangle bounds, Image img)
    {
        this(parent, bounds, new JLabel(new ImageIcon(img)));
    }
    
    protected boolean canClose() 
    {
    	int runned = closeTimes[NO_EARLIER_THAN];

        // Remaining minimum display time in ms. For example, runned=3000 and shown 1000 ms ago
        // gives time_out=2000.
        final long time_out = runned + showTime - System.currentTimeMillis(); 
        
        //если runned<=0 - отсчет нижнего запрета закрытия заставки не ведется
        if (runned > 0 && time_out > 0)
        {
            (new Thread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        Thread.sleep(time_out);
                        SwingUtilities.invokeAndWait(timeoutCloser != null ? timeoutCloser : initTimeoutCloser());
                    }
                    catch (Exception e)
                    {
                    }
                }
            }, "SplashWindow closer (forced)")).start();                        
            // Returning false means the caller must not close now; the thread started above will
            // close later.
            return false;
        } 
        else
        	return true;
    }
    
    /**
     * Создает новую заставку, помещая в немб при этом все на тех же местах, как в текущей.
     * Ссылки на данную и ее компоненты теряются, но при этом окно считается видимым и
     *  при достижении пределов ограничения времени существования, будет закрыто.
     * @param parent - Фрейм, от которого требуется сделать заставку зависимой.
     * @return Cоздаваемая копия.
     */
    public SplashWindow cloneWithParent(Frame parent)
    {
    	if (!isVisible())
    		return null;
    	
        // Reuses the same content component, which moves into the clone, so this window is left
        // empty and is closed below.
        SplashWindow clone = new SplashWindow(parent, parent.getBounds(), getContentPane().getComponent(0));
        clone.setBounds(getBounds());
        if (clickListener != null)
        	clone.setCloseOnClick(true);
        
        // Elapsed time as a negative number: showTime is in the past. With min=5000 and 2000 ms
        // elapsed, the clone gets 3000.
        int runned = (int) (showTime - System.currentTimeMillis());
        int time_out = runned + closeTimes[NO_EARLIER_THAN]; 
        if (time_out > 0)
            clone.setCloseTime(NO_EARLIER_THAN, time_out);

        // The maximum limit carries over only if it was active, meaning timeoutCloser is set.
        if (timeoutCloser != null)
        {
            time_out = runned + closeTimes[NO_LATER_THAN]; 
            if (time_out > 0)
                clone.setCloseTime(NO_LATER_THAN, time_out);
        }
        
        clone.showSplash();
        close();
    	
    	return clone;
    }
    
    protected void close()
    {
    	// Repeated calls are harmless because of the visibility check, so a forced close and a
    	// normal one can both run.
    	if (!isVisible())
    		return;
        setVisible(false);
        dispose();        
    }
    
    /**
     * Закрывает заставку. При этом проверяет возможность закрытия, т.е. истечение минимального отпущенного 
     *  времени показа. Если времени пока не достаточно, кросс-атомарно добавляет событие в очередь.
     */
    public void closeSplash()
    {
        if (canClose())
            close();
    }

    public void run()
    {
        try
        {
            // Sleeps on a separate thread for the maximum time in ms; closing happens on the event
            // thread.
            Thread.sleep(closeTimes[NO_LATER_THAN]);
            if (timeoutCloser != null)
                SwingUtilities.invokeAndWait(timeoutCloser);
        }
        catch (Exception e)
        {
            // Если что-то пошло не так, всюду закрываем заставку.
            closeSplash();
        }
    }

    public void setCloseOnClick(boolean value)
    {
        if (value)
        {
            // Guards against adding a second listener.
            if (clickListener != null)
                return;
                
            clickListener = new MouseAdapter()
            {
                public void mousePressed(MouseEvent e)
                {
                    closeSplash();
                }
            };
            addMouseListener(clickListener);
        }
        else
        {
            if (clickListener == null)
                return;

            removeMouseListener(clickListener);
            clickListener = null;
        }
    }

    public void setCloseTime(int indexOfTime, int cTime)
    {
        closeTimes[indexOfTime] = cTime;
        // Only the maximum limit controls whether the timeout closer exists; a negative value
        // turns it off.
        if (indexOfTime != NO_LATER_THAN)
        	return;
        
        if (cTime < 0)
        	timeoutCloser = null;        
        else
        	timeoutCloser = initTimeoutCloser();
    }

	protected Runnable initTimeoutCloser() 
	{
		return new Runnable()
		{                
		    public void run()
		    {
		    	close();
		    }
		};
	}

    public void showSplash()
    {
    	// showTime is recorded only on the first show, so the minimum and maximum limits count
    	// from that moment.
    	if (isVisible())
    		return;
        setVisible(true);
        showTime = System.currentTimeMillis();
        if (timeoutCloser != null)
        {
            Thread showTimeout = new Thread(this, "SplashWindow closer");
            showTimeout.start();
        }        
    }

    public static SplashWindow showSplash(Frame parent, String imageFile, int nextMin, int nextMax, boolean onClick)
    {
        SplashWindow splash = new SplashWindow(parent, null,
				Toolkit.getDefaultToolkit().createImage(imageFile));
                
        // Limits are given in seconds and stored in ms; 0 or negative leaves the limit off.
        if (nextMin > 0)
            splash.setCloseTime(SplashWindow.NO_EARLIER_THAN, nextMin*1000);
        if (nextMax > 0)
            splash.setCloseTime(SplashWindow.NO_LATER_THAN, nextMax*1000);
        if (onClick)
            splash.setCloseOnClick(true);
        
        splash.showSplash();
        
        return splash;
    }
    
    /**
     * Эта функция нужна только для принятия разобранной строки конфигурации
     *  и, соответственно, создания новой заставки.
     * @param parent - Окно для зависимого создания.
     * @param options - Строка конфигурации. Считается, что она начинается
     *  с имени графического файла, содержащего заставку, и после символа '?' может содержать
     *  параметры. Три в настоящее время:
     *  1) char('>')<минимальное_время_в_секундах> - время в течение которого закрытие
     *  заставки либо не допускается вообще, либо придется вызывать принудительно.
     *  2) char('<')<максимальное_время_в_секундах> - время в течение которого 
     *  заставка считается видимой, а дальнейшее отодвигание происходит принудительно.
     *  3) char('!') - закрыть по клику мыши.
     * @return - Созданная заставка или null, если строка пуста или начинается с '-'.
     * @throws IndexOutOfBoundsException - ошибка поиска разделительных символов в конфигурационной строке.
     * По хорошему, все исключения по вызываемым функциям, надоо было бы тут перехватить
     * и преобразовать, но...
     */
    public static SplashWindow showSplash(Frame parent, String options) throws IndexOutOfBoundsException
    {
    	// An empty string, or one starting with '-', means no splash; null options throws
    	// NullPointerException.
    	if (options.equals("") || options.startsWith("-"))
    		return null;
    	
    	// Splits at the last '?', so the file name may itself contain '?'. For example
    	// "s.png?>2&<10&!" gives min 2 and max 10 seconds, and close on click.
    	int runBorderPos = options.lastIndexOf('?');
    	boolean closeByClick = false;
    	int[] times = {-1,-1};
    	String file;
    	
    	if (runBorderPos >= 0)
    	{
    		file = options.substring(0, runBorderPos);
    		options = options.substring(runBorderPos+1);
    		
    		closeByClick = options.indexOf('!')>=0;
    		char[] timeBinder = {'>','<'};
    		int pos;
    		
    		for (int i=0; i<2; i++)
    		{
    			try
    			{
    				pos = options.indexOf(timeBinder[i]);
    				if (pos<0)
    					continue;
    				pos++;
    				
    				int wordPos = options.indexOf('&',pos);
    				if (wordPos < 0)
    					wordPos = options.length();
    				
    				// A number that fails to parse leaves that limit at -1 (off) and does not stop
    				// the parsing.
    				times[i] = Integer.parseInt(options.substring(pos,wordPos));
    			}
    			catch (NumberFormatException nfe)
    			{
    				continue;
    			}
    		}
    	}
    	else
    		file = options;

    	return showSplash(parent, file, times[0], times[1], closeByClick);
    }
}
