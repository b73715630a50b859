/*
 * Plain holder for a profile property's name, type and value strings.
 */
package analytics.model;

public class ProfileField {
    public String name;
    public String type;
    public String value;
}
