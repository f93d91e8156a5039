package mipt.gui.appl;

import java.awt.Frame;

import mipt.common.appl.Main;

public class UIMain extends Main
{
    protected static UIMain uiInstance = null;
    protected SplashWindow splash = null;

    public UIMain()
    {
        super();
    }
    
    public UIMain(String initFile)
    {
        super(initFile);
    }
    
    public UIMain(String[] commandLine)
    {
        super(commandLine);
    }
    
    public UIMain(String[] commandLine, String initDCScriptFile)
    {
        super(commandLine, initDCScriptFile);
    }
    
    /*
     * Сохраняется ссылка на возможно последний созданный экземпляр UIMain.
     */
    protected void initInstance()
    {
        // Each new instance replaces the previous one, so the static fields hold the most recently
        // initialized instance.
        super.initInstance();
        uiInstance = this;
    }

    /**
     * @return В общем случае последняя существующая Main, но если таковой нет - создается новая.
     */
    public static UIMain getUIInstance()
    {
        // Assumes the constructor calls initInstance, which fills uiInstance.
        if (uiInstance == null)
            new UIMain();
        return uiInstance;
    }

    public void cloneSplashWith(Frame parent)
    {
        if (splash == null)
            return;
        // cloneWithParent returns null when the splash is not visible, which clears the field.
        splash = splash.cloneWithParent(parent);
    }

    public void closeSplash()
    {
        if (splash != null)
            splash.closeSplash();
    }

    public void showSplash(Frame parent, String imageFile, int minSec, int maxSec, boolean closeOnClick)
    {
        splash = SplashWindow.showSplash(parent, imageFile, minSec, maxSec, closeOnClick);
    }

    public void showSplash(Frame parent, String paramString) throws IndexOutOfBoundsException
    {
        splash = SplashWindow.showSplash(parent, paramString);
    }
}
