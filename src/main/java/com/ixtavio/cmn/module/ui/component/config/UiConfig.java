package com.ixtavio.cmn.module.ui.component.config;

/** Configuration of a UI component. */
public class UiConfig {
}
