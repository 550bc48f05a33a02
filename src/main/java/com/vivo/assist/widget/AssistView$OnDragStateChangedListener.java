package com.vivo.assist.widget;

/**
 * Receives drag start and end events from AssistView; the state is one of the constants below.
 */
public interface AssistView$OnDragStateChangedListener {
    // started to drag it
    final static int START_DRAG = 0;
    // ended dragging it
    final static int END_DRAG = 1;
    void onDragStateChanaged(int state);
}
