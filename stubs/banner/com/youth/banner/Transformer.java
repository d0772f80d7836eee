// Stand-in for the banner library (com.youth.banner): only what ScreenSaver uses.
package com.youth.banner;

/** Page transformers; the stand-in banner shows no page animation. */
public class Transformer {

    public static final Class<? extends Transformer> Accordion = AccordionTransformer.class;

    public static class AccordionTransformer extends Transformer {
    }
}
