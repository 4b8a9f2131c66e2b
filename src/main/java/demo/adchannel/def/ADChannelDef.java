package demo.adchannel.def;

/**
 * Channel names that the game script passes.
 */
public class ADChannelDef {
    public static final String GDT = "gdt";
    public static final String CSJ = "csj";
    public static final String TOPON = "topon";
    public static final String KS = "ks";
    public static final String SIGMOB = "sigmob";
}
