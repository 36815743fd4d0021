package ui

/**
 * The twilight state that the location repository (mode 1) keeps beside its context and
 * LocationManager. Nothing computes or reads it yet.
 */
class TwilightState
