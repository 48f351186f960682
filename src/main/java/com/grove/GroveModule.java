package com.grove;

public class GroveModule {
}
