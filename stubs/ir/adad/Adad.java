package ir.adad;

/**
 * Stand-in for the Adad ad SDK, which no registry here serves. MainActivity only declares a field
 * of this type, so the stand-in holds nothing and shows no ads.
 */
public class Adad {
}
