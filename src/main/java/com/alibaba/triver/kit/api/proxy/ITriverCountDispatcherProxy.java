/*
 * Dispatches count events to listeners registered by type: each CountEvent subclass sets its type
 * in its constructor (IntCountEvent 1, LongCountEvent 2, SimpleCountEvent 3), and addListener
 * takes that integer.
 */
package com.alibaba.triver.kit.api.proxy;

import com.alibaba.ariver.kernel.common.Proxiable;

public interface ITriverCountDispatcherProxy extends Proxiable {

  /**
   * 
   * 根据事件类型，当前只支持3种
   */
  class CountEvent {

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    /**
     * Set only by subclass constructors; a bare CountEvent keeps type 0, matching none of the
     * three constants.
     */
    protected int type;

    public int getType() {
      return type;
    }
  }

  class IntCountEvent extends CountEvent {

    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    public static final int KIND_THREE = 3;

    public long timestamp;
    public int count;

    public IntCountEvent(){
      this.type = TYPE_ONE;
    }
  }

  class LongCountEvent extends CountEvent {

    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    public static final int KIND_THREE = 3;

    public int count;
    public long elapsed;

    public LongCountEvent(){
      this.type = TYPE_TWO;
    }

  }

  class SimpleCountEvent extends CountEvent {

    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;

    public int count;

    public SimpleCountEvent(){
      this.type = TYPE_THREE;
    }

  }

  interface CountListener {

    /**
     * Gets the base type, so reading count fields needs a cast chosen by getType().
     */
    void onEvent(CountEvent monitorEvent);

  }

  void dispatch(CountEvent counterEvent);

  void addListener(int type, CountListener listener);

}
