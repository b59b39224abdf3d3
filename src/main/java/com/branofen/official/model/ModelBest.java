package com.branofen.official.model;

/**
 * A category row of the home screen; the same fields as ModelLatest.
 */
public class ModelBest extends ModelLatest {
}
