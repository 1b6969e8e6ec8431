/*
 * Switches the emoji grid to one category when its tab is tapped: a new EmojiAdapter is built over
 * that category's items and set on the activity's grid, replacing the previous adapter.
 */
package com.zenriria.lordganeshphotodp;

import android.view.View;

class EmojiClickListener implements View.OnClickListener {
    final int position;
    final EmojiActivity.EmojiPageHolder owner;

    EmojiClickListener(final EmojiActivity.EmojiPageHolder emojiPageHolder, final int position) {
        this.owner = emojiPageHolder;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // The adapter's third argument is the position plus one, so tapping position 0 passes 1.
        this.owner.activity.emojiAdapter = this.owner.activity.new EmojiAdapter(this.owner.activity, this.owner.categories.get(this.position).items, this.position + 1);
        this.owner.activity.emojiGrid.setAdapter(this.owner.activity.emojiAdapter);
    }
}
