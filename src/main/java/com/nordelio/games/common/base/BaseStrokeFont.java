package com.nordelio.games.common.base;

/**
 * An outlined font. Only the type is used (Resource keeps a map of them); none is built.
 */
public class BaseStrokeFont {
}
