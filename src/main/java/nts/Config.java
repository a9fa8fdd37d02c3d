package nts;

/** Options handed to HeaderFilter and its parameter parsers; none is defined yet. */
public class Config {
}
