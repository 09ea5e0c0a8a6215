package t3.eldanex.actions;

/**
 * Plain mutable holder with public fields and no validation; every field starts false.
 */
public class ViewFlags {
    public boolean flag1;
    public boolean flag2;
    public boolean flag3;
    public boolean flag4;
    public boolean flag5;
    public boolean flag6;
    public boolean flag7;
    public boolean flag8;
    public boolean flag9;
    public boolean flag10;
    public boolean flag11;
    public boolean flag12;
    public boolean flag13;
    public boolean flag14;
    public boolean flag15;
    public boolean flag16;
    public boolean flag17;
    public boolean flag18;
    public boolean flag19;
    public boolean flag20;
    public boolean flag21;
    public boolean flag22;
    public boolean flag23;
    public boolean flag24;
    public boolean open;
    public boolean flag25;
    public boolean flag26;
    public boolean flag27;
    public boolean flag28;
    public boolean flag29;
    public boolean flag30;
    public boolean flag31;

    /**
     * Only flag1 through flag11 are set, and always to true, whatever this object's own fields
     * hold; the rest, open included, keep FlagSet defaults.
     */
    public FlagSet toSettings() {
        final FlagSet settings = new FlagSet();
        settings.flag1 = true;
        settings.flag2 = true;
        settings.flag3 = true;
        settings.flag5 = true;
        settings.flag4 = true;
        settings.flag6 = true;
        settings.flag7 = true;
        settings.flag8 = true;
        settings.flag9 = true;
        settings.flag10 = true;
        settings.flag11 = true;
        return settings;
    }
}
