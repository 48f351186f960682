/*
 * Exposes an int under key 263001 and a String under 263002 through a lazily cached ValueSet, each
 * read from an abstract method whenever its getter runs. call() does nothing beyond handing its
 * arguments to the empty, overridable hook and returning null.
 */
package com.bytedance.sdk.openadsdk.j.y.y;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import valueset.ResourceUtils;

public abstract class l implements Bridge {

  private ValueSet l;

  private ValueSet u() {
    ResourceUtils r = ResourceUtils.create();
    r.add(263001, new ValueSet.ValueGetter() {
      @Override
      public Object get() {
        return l();
      }
      public Integer l() {
        // The l.this qualifier is needed, because an unqualified l() would resolve to this
        // getter's own l() and recurse.
        return l.this.l();
      }
    });
    r.add(263002, new ValueSet.ValueGetter() {
      @Override
      public Object get() {
        return l();
      }
      public String l() {
        return l.this.y();
      }
    });
    return r.build();
  }

  @Override
  public <T> T call(int id, ValueSet obj, Class<T> clazz) {
    l(id, obj, clazz);
    return null;
  }

  public abstract int l();
  public abstract String y();

  public void l(int id, ValueSet obj, Class clazz) {
  }

  @Override
  public ValueSet values() {
    if (l != null) {
      return l;
    }
    l = u();
    return l;
  }
}
