/*
 * Holds app-wide style values in one lazily created singleton: title bar, title text, background,
 * footer, and three levels of text size and colour. Every int style starts at -1, the title string
 * at null, centring at false and title bar visibility at true. Nothing checks values on set or
 * get, so readers decide how to treat an untouched default. Setters return the same instance so
 * calls can chain. init also returns it, but only records that it was called and leaves the style
 * values alone.
 */
package mobi.welvoria.android.commonsdk.manager;

/**
 * 样式管理类
 */
public class MPMStyleManager {
    /**
     * volatile makes the double-checked locking in getInstance hold: without it, another thread
     * could see a non-null reference before the constructor's writes are visible.
     */
    private static volatile MPMStyleManager instance;

    /* 是否已init*/
    private boolean hostInited = false;
    /* 基本样式*/
    private int titleBarHeight = -1;
    private int titleBarColor = -1;
    private int titleBarRes = -1;

    /* 标题样式*/
    private String titleString = null;
    private int titleStringSize = -1;
    private int titleStringColor = -1;
    private boolean titleStringCenter = false;

    /* 背景样式*/
    private int background = -1;
    private int backgroundRes = -1;

    /* 底部菜单样式*/
    private int footerHeight = -1;
    private int footerBgColor = -1;
    private int footerBgRes = -1;

    /* 三种级别文字样式*/
    private int bigTextSize = -1;
    private int bigTextColor = -1;
    private int midTextSize = -1;
    private int midTextColor = -1;
    private int smlTextSize = -1;
    private int smlTextColor = -1;

    /* 特殊样式*/
    private boolean showTitleBar = true;


    /**
     * Private, so getInstance is the only way to obtain the instance.
     */
    private MPMStyleManager() {
    }

    /**
     * 线程安全的单例
     *
     * @return instance
     */
    public static MPMStyleManager getInstance() {
        // The outer null check skips locking once the instance exists. The inner check, inside the
        // lock, stops a thread that was waiting on the lock from building a second instance after
        // another thread already did.
        if (instance == null) {
            synchronized (MPMStyleManager.class) {
                if (instance == null) {
                    instance = new MPMStyleManager();
                }
            }
        }
        return instance;
    }


    public MPMStyleManager init() {
        // Nothing here resets this to false, so after the first init, isHostInited stays true for
        // the life of the singleton.
        hostInited = true;
        return this;
    }

    public int getTitleBarHeight() {
        return titleBarHeight;
    }

    public MPMStyleManager setTitleBarHeight(int titleBarHeight) {
        this.titleBarHeight = titleBarHeight;
        // Returning this lets calls chain, for example
        // getInstance().init().setTitleBarHeight(h).setTitleBarColor(c).
        return this;
    }

    public int getTitleBarColor() {
        return titleBarColor;
    }

    public MPMStyleManager setTitleBarColor(int titleBarColor) {
        this.titleBarColor = titleBarColor;
        return this;
    }

    public String getTitleString() {
        return titleString;
    }

    public MPMStyleManager setTitleString(String titleString) {
        this.titleString = titleString;
        return this;
    }

    public int getTitleStringSize() {
        return titleStringSize;
    }

    public MPMStyleManager setTitleStringSize(int titleStringSize) {
        this.titleStringSize = titleStringSize;
        return this;
    }

    public int getTitleStringColor() {
        return titleStringColor;
    }

    public MPMStyleManager setTitleStringColor(int titleStringColor) {
        this.titleStringColor = titleStringColor;
        return this;
    }

    public boolean isTitleStringCenter() {
        return titleStringCenter;
    }

    public MPMStyleManager setTitleStringCenter(boolean titleStringCenter) {
        this.titleStringCenter = titleStringCenter;
        return this;
    }

    public int getBackground() {
        return background;
    }

    /**
     * background and backgroundRes are independent fields; setting one leaves the other at its
     * current value.
     */
    public MPMStyleManager setBackground(int background) {
        this.background = background;
        return this;
    }

    public int getFooterHeight() {
        return footerHeight;
    }

    public MPMStyleManager setFooterHeight(int footerHeight) {
        this.footerHeight = footerHeight;
        return this;
    }

    public int getFooterBgColor() {
        return footerBgColor;
    }

    public MPMStyleManager setFooterBgColor(int footerBgColor) {
        this.footerBgColor = footerBgColor;
        return this;
    }

    public int getBigTextSize() {
        return bigTextSize;
    }

    public MPMStyleManager setBigTextSize(int bigTextSize) {
        this.bigTextSize = bigTextSize;
        return this;
    }

    public int getBigTextColor() {
        return bigTextColor;
    }

    public MPMStyleManager setBigTextColor(int bigTextColor) {
        this.bigTextColor = bigTextColor;
        return this;
    }

    public int getMidTextSize() {
        return midTextSize;
    }

    public MPMStyleManager setMidTextSize(int midTextSize) {
        this.midTextSize = midTextSize;
        return this;
    }

    public int getMidTextColor() {
        return midTextColor;
    }

    public MPMStyleManager setMidTextColor(int midTextColor) {
        this.midTextColor = midTextColor;
        return this;
    }

    public int getSmlTextSize() {
        return smlTextSize;
    }

    public MPMStyleManager setSmlTextSize(int smlTextSize) {
        this.smlTextSize = smlTextSize;
        return this;
    }

    public int getSmlTextColor() {
        return smlTextColor;
    }

    public MPMStyleManager setSmlTextColor(int smlTextColor) {
        this.smlTextColor = smlTextColor;
        return this;
    }

    public int getTitleBarRes() {
        return titleBarRes;
    }

    public MPMStyleManager setTitleBarRes(int titleBarRes) {
        this.titleBarRes = titleBarRes;
        return this;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public MPMStyleManager setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        return this;
    }

    public int getFooterBgRes() {
        return footerBgRes;
    }

    public MPMStyleManager setFooterBgRes(int footerBgRes) {
        this.footerBgRes = footerBgRes;
        return this;
    }

    public boolean isHostInited() {
        return hostInited;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    /**
     * Unlike the other setters, this returns void, so it can only end a chain, not sit in the
     * middle of one.
     */
    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }
}
