package com.opensource.svgaplayer;

/**
 * Stand-in for SVGAPlayer: the images and texts that an app puts into an animation; none are put
 * here.
 */
public class SVGADynamicEntity {
}
