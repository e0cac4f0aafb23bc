/*
 * Callbacks telling a listener that the forward count or the follow count has changed.
 */
package com.talrolio.ui.activity.star;

public interface StarNumOnclick {
    public void forwardNumberUpdate();
    public void attentionNumberUpdate();
}
