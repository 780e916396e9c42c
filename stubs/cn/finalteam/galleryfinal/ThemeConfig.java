// Stand-in for GalleryFinal's ThemeConfig (cn.finalteam:galleryfinal): a theme token; the stand-in picker has one look.
package cn.finalteam.galleryfinal;

public class ThemeConfig {

    public static final ThemeConfig DARK = new ThemeConfig();
}
