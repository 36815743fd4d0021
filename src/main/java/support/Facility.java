package support;

/** A shared facility a host component reaches through its host. */
public class Facility {
}
