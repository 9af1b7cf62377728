/*
 * Feedback screen. collectOpinion wraps the text typed into opinion_content in a UserOpinion, and
 * submitOpinion runs OpinionSendTask on a new thread. The save and back buttons go to
 * OpinionSubmitListener and OpinionCloseListener.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.os.Bundle;
import android.widget.EditText;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.BaseActivity;
import com.talvotor.yxt.pe.beans.UserOpinion;

public class OpinionActivity extends BaseActivity
{

    EditText opinionInput;
    /**
     * Whether the last send succeeded; set by the send task, read by its result task.
     */
    Boolean sent;
    /**
     * Starts as an empty string and is not written anywhere else in this class.
     */
    String text;

    public OpinionActivity()
    {
        text = "";
        sent = Boolean.valueOf(false);
    }

    /**
     * Reads the input on each call, so it can only run after onCreate has bound opinionInput. An
     * empty box gives an empty Opinion string, not null.
     */
    final UserOpinion collectOpinion()
    {
        UserOpinion opinion = new UserOpinion();
        opinion.Opinion = opinionInput.getText().toString();
        return opinion;
    }

    final void submitOpinion()
    {
        (new Thread(new OpinionSendTask(this))).start();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_opinion);
        opinionInput = (EditText)findViewById(R.id.opinion_content);
        findViewById(R.id.opinion_btnBack).setOnClickListener(new OpinionCloseListener(this));
        findViewById(R.id.opinion_btnSave).setOnClickListener(new OpinionSubmitListener(this));
    }

}
