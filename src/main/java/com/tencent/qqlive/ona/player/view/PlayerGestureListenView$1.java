/*
 * Empty package-private class with no fields, methods or behavior.
 */
package com.tencent.qqlive.ona.player.view;

class PlayerGestureListenView$1 {

}
