/*
 * Accepts three actions, 170101 to 170103, and routes a boolean, a Bitmap with an int, or a
 * wrapped Bridge listener to abstract methods. It then always forwards the id to the parent's
 * call(), and adds no values of its own.
 */
package com.bytedance.sdk.openadsdk.j.y.y;

import android.graphics.Bitmap;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import valueset.ResourceUtils;

public abstract class kk extends w {

  private ValueSet l;

  private ValueSet di() {
    // Nothing is added here, so the resulting set carries only what the parent supplied.
    ResourceUtils r = ResourceUtils.from(super.values());
    return r.build();
  }

  @Override
  public <T> T call(int id, ValueSet obj, Class<T> clazz) {
    switch (id) {
      case 170101:
        l(obj.booleanValue(0));
        break;
      case 170102:
        l(obj.objectValue(0, Bitmap.class), obj.intValue(1));
        break;
      case 170103:
        l(new com.bytedance.sdk.openadsdk.f.l.y.l.l(obj.objectValue(0, Bridge.class)));
        break;
      default:
        break;
    }
    return super.call(id, obj, clazz);
  }

  @Override
  public void l(int id, ValueSet obj, Class clazz) {
  }

  public abstract void l(Bitmap bitmap, int id);

  public abstract void l(com.bytedance.sdk.openadsdk.f.l.y.l.l listener);

  public abstract void l(boolean flag);

  @Override
  public ValueSet values() {
    if (l != null) {
      return l;
    }
    l = di();
    return l;
  }
}
