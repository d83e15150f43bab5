/*
 * Doubles each lone backslash in the resolved, normalized field path, writes it back and always
 * accepts.
 */
import com.installshield.util.FileUtils;
import com.installshield.wizardx.panels.UserInputFieldValidator;

public class Validador extends UserInputFieldValidator
{
    public boolean validate()
    {
	String path = FileUtils.normalizeFileName(resolveString(getField().getValue()));

	StringBuffer sBuffer = new StringBuffer();
	for (int i=0; i < path.length(); i++)
        {
	    sBuffer.append(path.charAt(i));
	    // A backslash next to another stays as is, so a\b becomes a\\b while a\\b is unchanged.
	    if (path.charAt(i) == '\\' && (i+1 >= path.length() || path.charAt(i+1) != '\\') && (i == 0 || path.charAt(i-1) != '\\'))
		sBuffer.append('\\');  //c:\dir\arquivo -> c:\\dir\\arquivo
        }

        getField().setValue(sBuffer.toString());
	return true;
    }
}
