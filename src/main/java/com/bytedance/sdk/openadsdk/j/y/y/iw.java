/*
 * Adapts a subclass to the Bridge protocol. values() publishes two ints, a map and a long under
 * keys 120001 to 120004 on top of the parent's set. call() turns an integer action id, plus a
 * ValueSet of positional arguments, into calls on the abstract methods a subclass implements.
 * Arguments that arrive as Bridge objects are wrapped before dispatch. After a matched or
 * unmatched action, control continues into the parent's call(), except for the one id that returns
 * a value.
 */
package com.bytedance.sdk.openadsdk.j.y.y;

import android.app.Activity;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdConstant;

import java.util.Map;

import valueset.ResourceUtils;

public abstract class iw extends ss {

  private ValueSet l_5;

  private ValueSet l() {
    // The builder is seeded with the parent's values before the keys below are added. Each getter
    // calls its abstract method again every time get() is invoked.
    ResourceUtils r = ResourceUtils.from(super.values());
    r.add(120001, new ValueSet.ValueGetter() {
      @Override
      public Object get() {
        return l();
      }
      public Integer l() {
        return iw.this.y();
      }
    });
    r.add(120002, new ValueSet.ValueGetter() {
      @Override
      public Object get() {
        return l();
      }
      public Map<String, Object> l() {
        return iw.this.i();
      }
    });
    r.add(120003, new ValueSet.ValueGetter() {
      @Override
      public Object get() {
        return l();
      }
      public Integer l() {
        return iw.this.u();
      }
    });
    r.add(120004, new ValueSet.ValueGetter() {
      @Override
      public Object get() {
        return l();
      }
      public Long l() {
        return iw.this.di();
      }
    });
    return r.build();
  }

  @Override
  public <T> T call(int id, ValueSet obj, Class<T> clazz) {
    switch (id) {
      case 120101:
        // Index 0 holds a Bridge that is wrapped before being handed on. 120101 and 120102 wrap
        // into the same type but reach different setters, l and y.
        l(new com.bytedance.sdk.openadsdk.h.l.y.l.l(obj.objectValue(0, Bridge.class)));
        break;
      case 120102:
        y(new com.bytedance.sdk.openadsdk.h.l.y.l.l(obj.objectValue(0, Bridge.class)));
        break;
      case 120103:
        l(new com.bytedance.sdk.openadsdk.h.l.y.l.y(obj.objectValue(0, Bridge.class)));
        break;
      case 120104:
        l(new com.bytedance.sdk.openadsdk.j.y.l.y(obj.objectValue(0, Bridge.class)));
        break;
      case 120105:
        l(obj.objectValue(0, Activity.class));
        break;
      case 120106:
        l(obj.objectValue(0, Activity.class), obj.objectValue(1, TTAdConstant.RitScenes.class), obj.objectValue(2, String.class));
        break;
      case 120107:
        y(obj.booleanValue(0));
        break;
      // This case returns directly, so the parent's call() is skipped for this id. The cast to T
      // is unchecked and clazz is not consulted.
      case 121109:
        return (T) ko();
      default:
        break;
    }
    return super.call(id, obj, clazz);
  }

  public abstract int y();

  public abstract Map<String, Object> i();

  public abstract int u();

  public abstract long di();

  public abstract com.bytedance.sdk.openadsdk.mediation.y.l.l.l.ko ko();

  @Override
  public void l(int id, ValueSet obj, Class clazz) {
  }

  public abstract void l(Activity activity);

  public abstract void l(Activity activity, TTAdConstant.RitScenes scenes, String reward);

  public abstract void l(com.bytedance.sdk.openadsdk.h.l.y.l.l listener);

  public abstract void y(com.bytedance.sdk.openadsdk.h.l.y.l.l listener);

  public abstract void l(com.bytedance.sdk.openadsdk.h.l.y.l.y callback);

  public abstract void l(com.bytedance.sdk.openadsdk.j.y.l.y options);

  public abstract void y(boolean flag);

  @Override
  public ValueSet values() {
    if (l_5 != null) {
      return l_5;
    }
    l_5 = l();
    return l_5;
  }
}
