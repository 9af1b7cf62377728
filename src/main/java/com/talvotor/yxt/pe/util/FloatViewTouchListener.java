/*
 * Lets the user drag the floating voice button and tap it to start recognition. Down records the
 * finger and the window origin, each move offsets the helper's static layout params and re-lays
 * out the window, and up decides between a tap and a drag. After a drag the final position is
 * saved to the helper's preferences so showFloatView can restore it.
 */
package com.talvotor.yxt.pe.util;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

//浮动窗口拖动移动监听
class FloatViewTouchListener implements View.OnTouchListener {
    final SpeechInputHelper helper;
    int originX;
    int originY;
    boolean moved;
    PointF touchStart;
    int startY;
    int startX;

    FloatViewTouchListener(SpeechInputHelper speechInputHelper) {
        helper = speechInputHelper;
        moved = false;
        touchStart = new PointF();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event){
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // touchStart keeps float coordinates for the tap test on release, while startX and
                // startY are int copies used for the drag offset.
                touchStart.set(event.getRawX(), event.getRawY());
                SpeechInputHelper.floatView.setPressed(true);
                moved = false;
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                originX = SpeechInputHelper.layoutParams.x;
                originY = SpeechInputHelper.layoutParams.y;
                break;
            case MotionEvent.ACTION_MOVE:
                moved = true;
                //计算手指移动的距离
                int movedX = (int) event.getRawX() - startX;
                int movedY = (int) event.getRawY() - startY;
                //设置浮动窗口在屏幕的位置
                SpeechInputHelper.layoutParams.x = originX + movedX;
                SpeechInputHelper.layoutParams.y = originY + movedY;
                //刷新窗口
                SpeechInputHelper.windowManager.updateViewLayout(SpeechInputHelper.floatView, SpeechInputHelper.layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                SpeechInputHelper.floatView.setPressed(false);
                if (moved == false){
                    helper.startRecognition();
                }else{
                    // Any move event sets moved, so small jitter is tolerated: a release within 5
                    // px of the touch-down point on both axes still counts as a tap.
                    if ((Math.abs(event.getRawX() - touchStart.x) < 5.0F) && (Math.abs(event.getRawY() - touchStart.y) < 5.0F)) {
                        helper.startRecognition();
                    }
                    helper.prefsEditor.putInt("PositionX", SpeechInputHelper.layoutParams.x);
                    helper.prefsEditor.putInt("PositionY", SpeechInputHelper.layoutParams.y);
                    // commit writes synchronously, and the position is stored after every moved
                    // gesture, even one treated as a tap.
                    helper.prefsEditor.commit();
                }
                break;
        }

        // Consuming every event keeps the down, move and up sequence coming to this listener.
        return true;
    }
}
