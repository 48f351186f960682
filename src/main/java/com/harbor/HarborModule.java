package com.harbor;

public class HarborModule {
}
