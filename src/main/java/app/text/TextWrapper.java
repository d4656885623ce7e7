/*
 * Passes its string straight to the BaseText constructor and adds nothing else.
 */
package app.text;

import app.base.BaseText;

public class TextWrapper extends BaseText {
    public TextWrapper(String str) {
        super(str);
    }
}
