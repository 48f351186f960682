package com.glacier;

public class GlacierModule {
}
