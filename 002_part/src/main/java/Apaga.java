/*
 * Removes a folder and everything under it when the wizard runs this action: execute resolves and
 * normalizes the configured path, then the folder's contents are deleted depth-first before the
 * folder itself.
 */
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.File;

public class Apaga extends WizardAction
{
    private String dirDados; //Diretorio de dados
    public String getDirDados() {return dirDados;}
    public void setDirDados(String dirDados) {this.dirDados = dirDados;}

    private void apagaFilhos(File arquivo)
    {
	String []filhos = arquivo.list();
	String caminho = arquivo.getPath();

	// A folder that does not exist or cannot be read has no children to delete
	if (filhos == null)
	    return;

	for (int i=0; i<filhos.length; i++)
        {
	    File filho = new File(caminho,filhos[i]);
	    if (filho.isDirectory())
		apagaFilhos(filho);
	    // Deletion comes after the recursion because a folder can only be removed once it is
	    // empty; the result is not checked, so a child that stays also keeps its parents.
	    filho.delete();
	}
    }

    private void apagaDiretorio(File diretorio)
    {
	apagaFilhos(diretorio);
	diretorio.delete();
    }

    public void execute(WizardBeanEvent evt)
    {
        dirDados = resolveString(dirDados);
        dirDados = FileUtils.normalizeFileName(dirDados);
	apagaDiretorio(new File(dirDados));
    }
}
