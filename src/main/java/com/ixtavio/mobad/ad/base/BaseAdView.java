package com.ixtavio.mobad.ad.base;

/** One ad unit: the data a host binds to it, its tag and its price. */
public abstract class BaseAdView {
    /**
     * Any object the host attaches; it is only kept and handed back.
     */
    private Object bindingData;

    public void setBindingData(Object bindingData) {
        this.bindingData = bindingData;
    }

    public Object getBindingData() {
        return bindingData;
    }

    /**
     * Nothing to free here; subclasses override this.
     */
    public void destroy() {
    }

    public String getTag() {
        // No tag unless a subclass gives one.
        return null;
    }

    public abstract int getEcpm();

    /** The bid price: the eCPM. */
    public int getPrice() {
        return getEcpm();
    }
}
