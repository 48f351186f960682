/*
 * Publishes a view, two ints, an instance of this package's di class and a map through values(),
 * under keys 150001 to 150005 layered on the parent's set. call() turns action ids 150101 to
 * 150114 into calls on abstract methods. Arguments are read by position from the incoming
 * ValueSet, and Bridge arguments are wrapped into callback types first. Ids 150108 and 150113
 * return a result immediately; every other id, known or not, then runs the parent's call().
 */
package com.bytedance.sdk.openadsdk.j.y.y;

import android.app.Activity;
import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.Map;

import valueset.ResourceUtils;

public abstract class j extends ss {

  private ValueSet l_5;

  private ValueSet i() {
    // Each getter forwards to its abstract method on every get(). Primitive results are boxed
    // through the getter's typed l() return.
    ResourceUtils r = ResourceUtils.from(super.values());
    r.add(150001, new ValueSet.ValueGetter() {
      @Override
      public Object get() {
        return l();
      }
      public View l() {
        return j.this.l();
      }
    });
    r.add(150002, new ValueSet.ValueGetter() {
      @Override
      public Object get() {
        return l();
      }
      public Integer l() {
        return j.this.y();
      }
    });
    r.add(150003, new ValueSet.ValueGetter() {
      @Override
      public Object get() {
        return l();
      }
      public di l() {
        return j.this.u();
      }
    });
    r.add(150004, new ValueSet.ValueGetter() {
      @Override
      public Object get() {
        return l();
      }
      public Integer l() {
        return j.this.di();
      }
    });
    r.add(150005, new ValueSet.ValueGetter() {
      @Override
      public Object get() {
        return l();
      }
      public Map<String, Object> l() {
        return j.this.z();
      }
    });
    return r.build();
  }

  @Override
  public <T> T call(int id, ValueSet obj, Class<T> clazz) {
    switch (id) {
      case 150101:
        l(new com.bytedance.sdk.openadsdk.x.l.y.l.y(obj.objectValue(0, Bridge.class)));
        break;
      case 150102:
        l(new com.bytedance.sdk.openadsdk.x.l.y.l.l(obj.objectValue(0, Bridge.class)));
        break;
      case 150103:
        l(new com.bytedance.sdk.openadsdk.j.y.l.y(obj.objectValue(0, Bridge.class)));
        break;
      case 150104:
        // These are no-argument actions: obj is not read for 150104 or 150105.
        ko();
        break;
      case 150105:
        vv();
        break;
      case 150106:
        // Two positions are used: index 0 is the Activity and index 1 is a Bridge wrapped into a
        // callback.
        l(obj.objectValue(0, Activity.class), new com.bytedance.sdk.openadsdk.q.l.y.l.l(obj.objectValue(1, Bridge.class)));
        break;
      case 150107:
        l(obj.objectValue(0, TTDislikeDialogAbstract.class));
        break;
      case 150108:
        // Returns the abstract method's result for the Activity without reaching the parent's
        // call(). The cast to T is unchecked and clazz is ignored.
        return (T) l(obj.objectValue(0, Activity.class));
      case 150109:
        y(obj.objectValue(0, Activity.class));
        break;
      case 150110:
        // 150110 passes an int and 150112 a boolean, both from index 0, to different l()
        // overloads.
        l(obj.intValue(0));
        break;
      case 150111:
        l(new com.bytedance.sdk.openadsdk.x.l.y.l.u(obj.objectValue(0, Bridge.class)));
        break;
      case 150112:
        l(obj.booleanValue(0));
        break;
      case 150113:
        return (T) ss();
      case 150114:
        l(obj.objectValue(0, String.class));
        break;
      default:
        break;
    }
    return super.call(id, obj, clazz);
  }

  public abstract View l();
  public abstract int y();
  public abstract di u();
  public abstract int di();
  public abstract Map<String, Object> z();

  public abstract void ko();

  public abstract void vv();

  public abstract z l(Activity activity);

  public abstract void l(Activity activity, com.bytedance.sdk.openadsdk.q.l.y.l.l callback);

  public abstract void l(String title);

  public abstract void l(TTDislikeDialogAbstract dialog);

  public abstract void y(Activity activity);

  public abstract void l(com.bytedance.sdk.openadsdk.j.y.l.y options);

  public abstract void l(com.bytedance.sdk.openadsdk.x.l.y.l.l listener);

  public abstract void l(com.bytedance.sdk.openadsdk.x.l.y.l.u listener);

  public abstract void l(com.bytedance.sdk.openadsdk.x.l.y.l.y callback);

  public abstract void l(boolean flag);

  public abstract void l(int flag);

  public abstract com.bytedance.sdk.openadsdk.mediation.y.l.l.l.di ss();

  @Override
  public void l(int id, ValueSet obj, Class clazz) {
  }

  @Override
  public ValueSet values() {
    if (l_5 != null) {
      return l_5;
    }
    // Built once on the first call and cached in l_5; later calls return that same instance.
    l_5 = i();
    return l_5;
  }
}
