package com.ixtavio.mobad.template.motion;

/** How a motion template is set up. */
public class TemplateParams {
}
