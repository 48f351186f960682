package com.ixtavio.mobad.common.config;

import com.ixtavio.mobad.service.AdData2;

/** The host\u0027s banner template settings. */
public class TemplateConfig extends AdData2 {
}
