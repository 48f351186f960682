package com.ixtavio.mobad.template.interactive;

/** How an interactive template is set up. */
public class TemplateParams {
}
