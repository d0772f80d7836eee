// Stand-in for the banner library (com.youth.banner): only what ScreenSaver uses.
package com.youth.banner;

/** Page transformers; the stand-in banner only remembers which one was chosen. */
public class Transformer {

    public static final Class<? extends Transformer> Accordion = AccordionTransformer.class;

    public static class AccordionTransformer extends Transformer {
    }
}
