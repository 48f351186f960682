package com.ixtavio.mobad.template.material;

/** The material (images, texts) an ad brings to a template. */
public class AdMaterial {
}
