package common;

import java.util.ArrayList;

/**
 * One sticker category: the asset paths of its stickers, in order.
 */
public class AppEntry {
    /**
     * Filled in place; index i holds sticker i of the category.
     */
    public final ArrayList<String> items = new ArrayList<>();
}
