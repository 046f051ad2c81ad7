/*
 * Removes the color codes &0 to &9 and &a to &f, plus &l, from text. Other codes, such as &o or
 * uppercase letters, are left in place.
 */
package cf.lunacc.reportex;

public class Replace {
    //Strip color codes from text
    public static String rep(String text) {
        for (int digit = 0; digit <= 9; digit++) {
            text = text.replace("&" + digit, "");
        }
        text = text.replace("&a", "");
        text = text.replace("&b", "");
        text = text.replace("&c", "");
        text = text.replace("&d", "");
        text = text.replace("&e", "");
        text = text.replace("&f", "");
        text = text.replace("&l", "");
        return text;
    }
}
