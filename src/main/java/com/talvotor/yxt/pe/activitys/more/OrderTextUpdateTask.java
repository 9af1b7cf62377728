/*
 * Runs on the UI thread to put the loaded explanation into the activity's text view, skipping the
 * update when that view is null.
 */
package com.talvotor.yxt.pe.activitys.more;

class OrderTextUpdateTask implements Runnable
{
    final OrderTextLoadTask task;
    private final String text;

    OrderTextUpdateTask(OrderTextLoadTask task, String text)
    {
        this.task = task;
        this.text = text;
    }

    public void run()
    {
        if (task.activity.explainText != null)
        {
            task.activity.explainText.setText(text);
        }
    }
}
