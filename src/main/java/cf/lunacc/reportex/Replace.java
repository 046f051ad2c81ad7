package cf.lunacc.reportex;

public class Replace {
    //Strip color codes from text
    public static String rep(String text) {
        for (int tmp = 0; tmp <= 9; tmp++) {
            text = text.replace("&" + tmp, "");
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
