/*
 * Gives a subclass integer-keyed access. values() adds two ints, a map and a long under keys
 * 130001 to 130004 on top of the parent's set. call() maps action ids 130101 to 130106 onto
 * abstract methods, reading arguments by position from the ValueSet. Every id except 130106
 * continues into the parent's call() afterwards.
 */
package com.bytedance.sdk.openadsdk.j.y.y;

import android.app.Activity;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdConstant;

import java.util.Map;

import valueset.ResourceUtils;

public abstract class kg extends ss {

  private ValueSet l_5;

  private ValueSet l() {
    ResourceUtils r = ResourceUtils.from(super.values());
    r.add(130001, new ValueSet.ValueGetter() {
      @Override
      public Object get() {
        return l();
      }
      public Integer l() {
        return kg.this.y();
      }
    });
    r.add(130002, new ValueSet.ValueGetter() {
      @Override
      public Object get() {
        return l();
      }
      public Map<String, Object> l() {
        return kg.this.u();
      }
    });
    r.add(130003, new ValueSet.ValueGetter() {
      @Override
      public Object get() {
        return l();
      }
      public Integer l() {
        return kg.this.di();
      }
    });
    r.add(130004, new ValueSet.ValueGetter() {
      @Override
      public Object get() {
        return l();
      }
      public Long l() {
        return kg.this.ko();
      }
    });
    return r.build();
  }

  @Override
  public <T> T call(int id, ValueSet obj, Class<T> clazz) {
    switch (id) {
      case 130101:
        // Both Bridge-taking cases wrap index 0, each into a different type, and that type decides
        // which setter overload runs.
        l(new com.bytedance.sdk.openadsdk.o.l.y.l.l(obj.objectValue(0, Bridge.class)));
        break;
      case 130102:
        l(new com.bytedance.sdk.openadsdk.j.y.l.y(obj.objectValue(0, Bridge.class)));
        break;
      case 130103:
        l(obj.objectValue(0, Activity.class));
        break;
      case 130104:
        // Reads an Activity, a RitScenes value and a String from positions 0, 1 and 2.
        l(obj.objectValue(0, Activity.class), obj.objectValue(1, TTAdConstant.RitScenes.class), obj.objectValue(2, String.class));
        break;
      case 130105:
        y(obj.booleanValue(0));
        break;
      case 130106:
        // This is the only value-returning case. It skips super.call() and casts without checking
        // clazz.
        return (T) vv();
      default:
        break;
    }
    return super.call(id, obj, clazz);
  }

  public abstract int y();
  public abstract Map<String, Object> u();
  public abstract int di();
  public abstract long ko();

  @Override
  public void l(int id, ValueSet obj, Class clazz) {
  }

  public abstract void l(Activity activity);

  public abstract void l(Activity activity, TTAdConstant.RitScenes scenes, String reward);

  public abstract void l(com.bytedance.sdk.openadsdk.o.l.y.l.l listener);

  public abstract void l(com.bytedance.sdk.openadsdk.j.y.l.y options);

  public abstract void y(boolean flag);

  public abstract com.bytedance.sdk.openadsdk.mediation.y.l.l.l.u vv();

  @Override
  public ValueSet values() {
    if (l_5 != null) {
      return l_5;
    }
    // Built lazily once and reused afterwards.
    l_5 = l();
    return l_5;
  }
}
