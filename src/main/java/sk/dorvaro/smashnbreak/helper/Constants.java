/*
 * Holds the game's fixed tables as static members: a speed array, two symbol alphabets, help
 * string resource ids, level pack sizes, four shop catalogues and four ad tables. It also has two
 * symbol lookups and a color converter. The maps and lists are built once in static initializers
 * and exposed as unmodifiable views, but the int, char and String arrays are plain arrays whose
 * elements can still be written. The shop lists connect to Prefs through the type codes 501 to 504
 * and the default file for each code.
 */
package sk.dorvaro.smashnbreak.helper;

import c.a.g.f.b.a_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sk.dorvaro.AndBreaker.R;
import sk.dorvaro.smashnbreak.shop.ShopItem;

public class Constants {
    public final static int[] ballSpeeds = new int[] { 400, 600, 800 };
    /**
     * indexOfForwardSymbol searches this array first and reverseSymbols second, so a char present
     * in both would resolve here; currently the two arrays share no chars.
     */
    public final static char forwardSymbols[] = new char[]{ 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i' };
    /**
     * Seven chars, two fewer than forwardSymbols, so indexOfForwardSymbol returns 0 to 6 for these
     * and 0 to 8 for forward ones.
     */
    public final static char reverseSymbols[] = new char[]{ 'z', 'y', 'x', 'w', 'v', 'u', 't' };

    /**
     * Eleven ids in order. Index 7 holds -1 rather than a resource id, so any reader of this array
     * has to treat -1 as having no text instead of looking it up.
     */
    public final static int[] helpToolsStrings = new int[]{
		R.string.help_tools_load,
        R.string.help_tools_fill,
        R.string.help_tools_clear,
        R.string.help_tools_test,
        R.string.help_tools_save,
        R.string.help_tools_copy,
        R.string.help_tools_paste,
        -1,
        R.string.help_tools_prev,
        R.string.help_tools_next,
        R.string.help_tools_level_no,
    };
    public final static int[] helpBonusesStrings = new int[]{
        R.string.help_bonuses_bomb,
        R.string.help_bonuses_breakthrough,
        R.string.help_bonuses_credits,
        R.string.help_bonuses_exit_level,
        R.string.help_bonuses_life,
        R.string.help_bonuses_longer_pad,
        R.string.help_bonuses_show_bonuses,
        R.string.help_bonuses_slow_ball,
        R.string.help_bonuses_wall,
    };
    public final static int[] helpAntibonusesStrings = new int[]{
        R.string.help_antibonuses_unbreakable,
        R.string.help_antibonuses_life_loss,
        R.string.help_antibonuses_speed_up,
        R.string.help_antibonuses_shorter_pad,
        R.string.help_antibonuses_flip_controls,
        R.string.help_antibonuses_credit,
        R.string.help_antibonuses_random_bricks,
    };

    /**
     * Keys are level pack names with a numeric prefix. Level stats are stored under the same
     * strings, so renaming one separates it from its stored results.
     */
    public final static Map<String, Integer> levelPackCounts;
    static {
        // A HashMap keeps no insertion order, so iterating levelPackCounts does not list packs in
        // prefix order; sort the keys where order matters.
        HashMap<String, Integer> aMap = new HashMap<String, Integer>();

        aMap.put("01.funtastics", 84);
        aMap.put("02.flags", 84);
        aMap.put("03.collection", 84);
        // Six packs map to 84 and the other two to 18 and 30, which sums to 552.
        aMap.put("04.caca_express_by_Lee", 18);
        aMap.put("05.variations_by_pat", 30);
        aMap.put("06.tetranoid_by_Pat_Miller", 84);
        aMap.put("07.Funny_Movies_by_Sam", 84);
        aMap.put("08.Epic_Leagues_by_Sam", 84);

        // The wrapper makes put and remove throw UnsupportedOperationException. A get on an
        // unknown pack returns null, which throws NullPointerException if it is unboxed to int.
        levelPackCounts = Collections.unmodifiableMap(aMap);
    }

    public final static List<ShopItem> ballShopItems;
    static
    {
        ArrayList<ShopItem> aList = new ArrayList<ShopItem>();

        // The first entry has 0 as its third argument and the file that Prefs.getActiveItemFile
        // falls back to for 501, which is the fourth argument of every entry in this list.
        aList.add(new ShopItem(1001, 7, 0, 501, "menu_ball.png"));
        aList.add(new ShopItem(1002, 8, 1000, 501, "shop_ball_basketball.png"));
        aList.add(new ShopItem(1003, 9, 1200, 501, "shop_ball_football.png"));
        aList.add(new ShopItem(1004, 10, 1400, 501, "shop_ball_tennis.png"));
        aList.add(new ShopItem(1005, 11, 1600, 501, "shop_ball_bowling.png"));
        aList.add(new ShopItem(1006, 12, 1800, 501, "shop_ball_billard.png"));
        aList.add(new ShopItem(1007, 13, 2000, 501, "shop_ball_volleyball.png"));
        aList.add(new ShopItem(1008, 26, 2200, 501, "shop_ball_skull.png"));
        aList.add(new ShopItem(1009, 28, 2400, 501, "shop_ball_flower.png"));
        aList.add(new ShopItem(1010, 41, 3000, 501, "shop_ball_xmas.png"));
        aList.add(new ShopItem(1011, 44, 5000, 501, "shop_ball_heart.png"));
        aList.add(new ShopItem(1012, 47, 7000, 501, "shop_ball_sphere.png"));
        aList.add(new ShopItem(1013, 48, 9000, 501, "shop_ball_soccer_ball.png"));
        aList.add(new ShopItem(1014, 49, 11000, 501, "shop_ball_golf_ball.png"));
        aList.add(new ShopItem(1015, 50, 13000, 501, "shop_ball_baseball_ball.png"));

        // Entries keep the order they were added in, so list positions follow the third argument,
        // which rises from 0 to 13000 here.
        ballShopItems = Collections.unmodifiableList(aList);
    }
    public final static List<ShopItem> paddleShopItems;
    static
    {
        ArrayList<ShopItem> aList = new ArrayList<ShopItem>();

        // The same pattern with 502: paddle.png is Prefs' default for 502. First arguments run
        // 2001 to 2010 in list order, but second arguments do not, so don't derive one from the
        // other.
        aList.add(new ShopItem(2001, 18, 0, 502, "paddle.png"));
        aList.add(new ShopItem(2002, 24, 1000, 502, "shop_paddle_brick.png"));
        aList.add(new ShopItem(2003, 20, 1300, 502, "shop_paddle_red.png"));
        aList.add(new ShopItem(2004, 21, 1700, 502, "shop_paddle_green.png"));
        aList.add(new ShopItem(2005, 22, 2000, 502, "shop_paddle_blue.png"));
        aList.add(new ShopItem(2006, 23, 2300, 502, "shop_paddle_techno.png"));
        aList.add(new ShopItem(2007, 19, 2700, 502, "shop_paddle_skull.png"));
        aList.add(new ShopItem(2008, 42, 3000, 502, "shop_paddle_xmas.png"));
        aList.add(new ShopItem(2009, 46, 4500, 502, "shop_paddle_heart.png"));
        aList.add(new ShopItem(2010, 56, 7000, 502, "shop_paddle_cancer.png"));

        paddleShopItems = Collections.unmodifiableList(aList);
    }
    public final static List<ShopItem> backgroundShopItems;
    static
    {
        ArrayList<ShopItem> aList = new ArrayList<ShopItem>();

        // Code 504 with background2.jpg matches Prefs.getActiveItemFile. Backgrounds use 504 while
        // bricks below use 503, so the codes do not follow field order.
        aList.add(new ShopItem(3001, 5, 0, 504, "background2.jpg"));
        aList.add(new ShopItem(3002, 25, 1000, 504, "background_old.jpg"));
        aList.add(new ShopItem(3003, 27, 1300, 504, "background_104.jpg"));
        aList.add(new ShopItem(3004, 29, 1600, 504, "background_113.jpg"));
        aList.add(new ShopItem(3005, 30, 2000, 504, "background_137.jpg"));
        aList.add(new ShopItem(3006, 31, 2500, 504, "background_147.jpg"));
        aList.add(new ShopItem(3007, 37, 3000, 504, "background_office.jpg"));
        aList.add(new ShopItem(3008, 38, 3500, 504, "background_music.jpg"));
        aList.add(new ShopItem(3009, 39, 4000, 504, "background_tech.jpg"));
        aList.add(new ShopItem(3010, 40, 4500, 504, "background_xmas.jpg"));
        aList.add(new ShopItem(3011, 45, 6000, 504, "background_heart.jpg"));
        aList.add(new ShopItem(3012, 51, 10000, 504, "background_marbles.jpg"));
        aList.add(new ShopItem(3013, 52, 15000, 504, "background_flowers.jpg"));

        backgroundShopItems = Collections.unmodifiableList(aList);
    }
    public final static List<ShopItem> brickShopItems;
    static
    {
        ArrayList<ShopItem> aList = new ArrayList<ShopItem>();

        // Code 503 with brick.png matches Prefs' default for 503.
        aList.add(new ShopItem(4001, 4, 0, 503, "brick.png"));
        aList.add(new ShopItem(4002, 32, 1000, 503, "shop_brick_simple.png"));
        aList.add(new ShopItem(4003, 33, 1200, 503, "shop_brick_3d.png"));
        aList.add(new ShopItem(4004, 34, 1500, 503, "shop_brick_glare.png"));
        aList.add(new ShopItem(4005, 35, 1800, 503, "shop_brick_pyramid.png"));
        aList.add(new ShopItem(4006, 36, 2000, 503, "shop_brick_ellipse.png"));
        aList.add(new ShopItem(4007, 43, 2500, 503, "shop_brick_xmas.png"));
        aList.add(new ShopItem(4008, 53, 5000, 503, "shop_brick_2d.png"));
        aList.add(new ShopItem(4009, 54, 7500, 503, "shop_brick_grid.png"));
        aList.add(new ShopItem(4010, 55, 10000, 503, "shop_brick_plain.png"));

        brickShopItems = Collections.unmodifiableList(aList);
    }

    /**
     * This array and the three URL arrays below each have six entries listed in the same order, so
     * adding or reordering an ad means editing all four together to keep positions aligned.
     */
    public static int[] adImages = new int[]{
        R.drawable.ad_dorvaro_logo_512,
        R.drawable.ad_flower_buster,
        R.drawable.ad_geometry,
        R.drawable.ad_remove_sms,
        R.drawable.ad_currency,
        R.drawable.ad_marbles
    };
    public static String[] adPlayStoreUrls = {
        "https://play.google.com/store/apps/developer?id=studio.example",
        "https://play.google.com/store/apps/details?id=com.example.flowerbuster",
        "https://play.google.com/store/apps/details?id=com.example.geometryad",
        "https://play.google.com/store/apps/details?id=com.example.removesmsaccents",
        "https://play.google.com/store/apps/details?id=com.example.currency_converter",
        "https://play.google.com/store/apps/details?id=com.example.marbles"
    };
    /**
     * The last two entries repeat the last two entries of adWebUrls.
     */
    public static String[] adAmazonUrls = {
        "http://www.amazon.com/s/ref=bl_sr_mobile-apps?_encoding=UTF8&field-brandtextbin=studio.example&node=2350149011",
        "http://www.amazon.com/gp/mas/dl/android?p=com.example.flowerbuster",
        "http://www.amazon.com/gp/mas/dl/android?p=com.example.geometryad",
        "http://www.amazon.com/gp/mas/dl/android?p=com.example.removesmsaccents",
        "https://m.studio.example/application.php?id=31",  // currency converter
        "https://m.studio.example/application.php?id=33"   // marbles
    };
    public static String[] adWebUrls = {
        "http://m.studio.example/",
        "https://m.studio.example/application.php?id=10",
        "https://m.studio.example/application.php?id=7",
        "https://m.studio.example/application.php?id=28",
        "https://m.studio.example/application.php?id=31",
        "https://m.studio.example/application.php?id=33"  // marbles
    };

    /**
     * Private and empty, so no instance can be created outside this class and every member is used
     * statically.
     */
    private Constants() {
    }

    // Unpacks an ARGB integer into red, green, blue and alpha fractions
    public static a_2 toColor(int color) {
        // Each shift brings one byte to the bottom and the mask keeps only that byte, which also
        // drops sign bits that >> copies in when alpha is 128 or more. Dividing by 255 maps 0..255
        // to 0.0..1.0. Example: 0x80FF0000 gives red 1.0, green 0.0, blue 0.0 and alpha 128/255,
        // about 0.502, passed with alpha last.
        return new a_2(
            ((float)((color >> 16) & 0xff)) / (float)0xff,
            ((float)((color >> 8) & 0xff)) / (float)0xff,
            ((float)((color >> 0) & 0xff)) / (float)0xff,
            ((float)((color >> 24) & 0xff)) / (float)0xff
        );
    }

    /**
     * Returns a position in forwardSymbols if found, otherwise a position in reverseSymbols,
     * otherwise -1. The ranges overlap, so 'c' and 'x' both give 2; pair this with isForwardSymbol
     * to know which array the index refers to.
     */
    public static int indexOfForwardSymbol(char symbol) {
        int idx = 0;
        for (char s : forwardSymbols) {
            if (s == symbol)
                return idx;
            idx++;
        }
        // The counter restarts so that reverse positions also begin at 0.
        idx = 0;
        for (char s : reverseSymbols) {
            if (s == symbol)
                return idx;
            idx++;
        }
        return -1;
    }

    /**
     * Checks forwardSymbols only, so 'z' and an unknown char such as 'q' both give false; false
     * alone does not mean the char is a reverse symbol.
     */
    public static boolean isForwardSymbol(char symbol) {
        boolean isForward = false;
        for (char s : forwardSymbols) {
            if (symbol == s) {
                isForward = true;
                break;
            }
        }
        return isForward;
    }
}
