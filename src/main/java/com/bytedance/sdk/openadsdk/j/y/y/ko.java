/*
 * Turns action ids 222101 and 222102 into calls to the two no-argument abstract methods. It then
 * passes every call, matched or not, to the overridable hook and returns null; values() is an
 * empty set built once.
 */
package com.bytedance.sdk.openadsdk.j.y.y;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import valueset.ResourceUtils;

public abstract class ko implements Bridge {

  private ValueSet l_4;

  private ValueSet u() {
    ResourceUtils r = ResourceUtils.create();
    return r.build();
  }

  @Override
  public <T> T call(int id, ValueSet obj, Class<T> clazz) {
    switch (id) {
      case 222101:
        l();
        break;
      case 222102:
        y();
        break;
      default:
        break;
    }
    l(id, obj, clazz);
    return null;
  }

  public abstract void l();
  public abstract void y();

  public void l(int id, ValueSet obj, Class clazz) {
  }

  @Override
  public ValueSet values() {
    if (l_4 != null) {
      return l_4;
    }
    l_4 = u();
    return l_4;
  }
}
