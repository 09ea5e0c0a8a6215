package t3.utils.mapreduce;

/**
 * MongoDB output actions
 */
public enum OutputAction {
    // Enums constants
    INLINE("inline", "Perform the map-reduce operation in memory and return the result. Nothing will be modified MongoDB constraint: The result must fit within the maximum size of a BSON document."),
    REPLACE("replace", "Replace the contents of output collection if it exists"),
    MERGE("merge", "Merge the new result with the existing result if the output collection already exists. If an existing document has the same key as the new result, overwrite that existing document."),
    REDUCE("reduce", "Merge the new result with the existing result if the output collection already exists. If an existing document has the same key as the new result, apply the reduce function to both the new and the existing documents and overwrite the existing document with the result.");
    
    /**
     * key is the literal used as the field name in the command's "out" document, so toString and
     * fromString must stay in step with it.
     */
    private final String key;
    private final String help;

    OutputAction(String key, String help) {
        this.key = key;
        this.help = help;
    }

    /**
     * Returns help text
     * @return Help String
     */
    public String getHelp(){
        return help;
    }

    @Override
    public String toString() {
        return key;
    }
    
    /**
     * Looks up the action for the given key
     * @param str key String
     * @return OutputAction for given key, <code>null</code> if none matches
     */
    public static OutputAction fromString(String str){
        for (OutputAction outputType : values()){
            if (outputType.key.equals(str)){
                return outputType;
            }
        }
        return null;
    }
}
