package com.ixtavio.mobad.template.motion.data;

/** What a motion template shows. */
public class TemplateData {
    public String hintText;
}
