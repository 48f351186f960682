/*
 * Exposes a list under key 243001 and one object under 243002 through a ValueSet built on first
 * use, each taken from an abstract method when its getter runs; call() only hands its arguments to
 * the overridable hook and returns null.
 */
package com.bytedance.sdk.openadsdk.j.y.y;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.List;

import valueset.ResourceUtils;

public abstract class di implements Bridge {

  private ValueSet l;

  private ValueSet u() {
    ResourceUtils r = ResourceUtils.create();
    r.add(243001, new ValueSet.ValueGetter() {
      @Override
      public Object get() {
        return l();
      }
      public List<vv> l() {
        // The di.this qualifier is required, because an unqualified l() here would resolve to this
        // getter's own l() and call itself.
        return di.this.l();
      }
    });
    r.add(243002, new ValueSet.ValueGetter() {
      @Override
      public Object get() {
        return l();
      }
      public i l() {
        return di.this.y();
      }
    });
    return r.build();
  }

  @Override
  public <T> T call(int id, ValueSet obj, Class<T> clazz) {
    l(id, obj, clazz);
    return null;
  }

  public abstract List<vv> l();
  public abstract i y();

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
