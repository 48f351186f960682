package com.heath;

public class HeathModule {
}
