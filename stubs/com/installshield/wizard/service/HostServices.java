package com.installshield.wizard.service;

import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.StringUtils;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.security.SecurityService;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Stand-in for the installer host's local services, kept in the wizard's variables:
 * - fileService: java.io on this machine;
 * - productService: product bean properties as variables "beanId.property" (the root bean,
 *   named by the variable product.root, also for a null bean id); the root's features are listed
 *   in the variable "features", each with "id.active" and "id.activeForUninstall";
 * - registryService: "registry.UID" = "location;major;minor";
 * - securityService: the user is an administrator when it is root;
 * - win32RegistryService: keys as "win32:hive\key" (value ""), values as "win32:hive\key|name".
 */
public class HostServices implements FileService, ProductService, RegistryService, SecurityService,
        Win32RegistryService {
    private Properties vars;

    public HostServices(Properties vars) {
        this.vars = vars;
    }

    // file service

    public boolean fileExists(String name) {
        return new File(name).exists();
    }

    public boolean isDirectory(String name) {
        return new File(name).isDirectory();
    }

    public boolean isDirectoryWritable(String name) {
        return Files.isWritable(new File(name).toPath());
    }

    public void createDirectory(String name) throws ServiceException {
        if (!new File(name).mkdirs() && !isDirectory(name)) {
            throw new ServiceException(315, "cannot create directory " + name);
        }
    }

    public void copyFile(String source, String dest, boolean overwrite) throws ServiceException {
        try {
            Path to = new File(dest).toPath();
            if (to.getParent() != null) {
                Files.createDirectories(to.getParent());
            }
            if (overwrite) {
                Files.copy(new File(source).toPath(), to, StandardCopyOption.REPLACE_EXISTING);
            } else if (!Files.exists(to)) {
                Files.copy(new File(source).toPath(), to);
            }
        } catch (IOException e) {
            throw new ServiceException(315, "cannot copy " + source + " to " + dest + ": " + e);
        }
    }

    public void copyDirectory(String source, String dest, boolean overwrite, boolean recursive)
            throws ServiceException {
        createDirectory(dest);
        String[] names = new File(source).list();
        for (int i = 0; names != null && i < names.length; i++) {
            File from = new File(source, names[i]);
            String to = new File(dest, names[i]).getPath();
            if (!from.isDirectory()) {
                copyFile(from.getPath(), to, overwrite);
            } else if (recursive) {
                copyDirectory(from.getPath(), to, overwrite, true);
            }
        }
    }

    public void deleteFile(String name) throws ServiceException {
        if (!new File(name).delete()) {
            throw new ServiceException(315, "cannot delete " + name);
        }
    }

    public void deleteDirectory(String name, boolean onlyIfEmpty, boolean recursive) throws ServiceException {
        try {
            if (!recursive) {
                Files.delete(new File(name).toPath());
                return;
            }
            Files.walkFileTree(new File(name).toPath(), new SimpleFileVisitor<Path>() {
                public FileVisitResult visitFile(Path f, BasicFileAttributes a) throws IOException {
                    Files.delete(f);
                    return FileVisitResult.CONTINUE;
                }

                public FileVisitResult postVisitDirectory(Path d, IOException e) throws IOException {
                    Files.delete(d);
                    return FileVisitResult.CONTINUE;
                }
            });
        } catch (IOException e) {
            throw new ServiceException(315, "cannot delete " + name + ": " + e);
        }
    }

    public void setFileExecutable(String name) throws ServiceException {
        if (!new File(name).setExecutable(true)) {
            throw new ServiceException(315, "cannot make executable " + name);
        }
    }

    // product service

    private String key(String beanId, String property) {
        if (beanId == null) {
            beanId = vars.getProperty("product.root");
        }
        return beanId == null ? property : beanId + "." + property;
    }

    public Object getProductBeanProperty(String product, String beanId, String property) {
        return vars.getProperty(key(beanId, property));
    }

    public void setProductBeanProperty(String product, String beanId, String property, Object value) {
        vars.setProperty(key(beanId, property), String.valueOf(value));
    }

    public String getProductTreeRoot(String product) {
        return vars.getProperty("product.root");
    }

    private String[] features() {
        return StringUtils.parseCommaDelimitedString(vars.getProperty("features", ""));
    }

    public ProductTree getSoftwareObjectTree(String product) {
        ProductTree tree = new ProductTree();
        String[] ids = features();
        for (int i = 0; i < ids.length; i++) {
            tree.putBean(ids[i], new ProductFeature("true".equals(vars.getProperty(ids[i] + ".active")),
                "true".equals(vars.getProperty(ids[i] + ".activeForUninstall"))));
        }
        return tree;
    }

    /** The root's features (the only product beans kept here), with the asked properties. */
    public Properties[] getProductBeanChildren(String product, String beanId, String[] properties,
                                               Properties filter) {
        String[] ids = features();
        String wanted = filter.getProperty("filter.class");
        if (wanted != null && !wanted.equals(ProductFeature.class.getName())) {
            ids = new String[0];
        }
        Properties[] children = new Properties[ids.length];
        for (int i = 0; i < ids.length; i++) {
            children[i] = new Properties();
            for (int j = 0; j < properties.length; j++) {
                String v = "beanId".equals(properties[j]) ? ids[i] : vars.getProperty(ids[i] + "." + properties[j]);
                if (v != null) {
                    children[i].setProperty(properties[j], v);
                }
            }
        }
        return children;
    }

    // registry service

    public SoftwareObject[] getSoftwareObjects(String uid) {
        String entry = vars.getProperty("registry." + uid);
        if (entry == null) {
            return new SoftwareObject[0];
        }
        String[] f = (entry + ";;").split(";", -1);
        return new SoftwareObject[] {
            new SoftwareObject(new SoftwareObjectKey(new SoftwareVersion(f[1], f[2])), f[0])};
    }

    public SoftwareObject getNewestSoftwareObject(String uid) {
        SoftwareObject[] found = getSoftwareObjects(uid);
        return found.length == 0 ? null : found[0];
    }

    // security service

    public boolean isCurrentUserAdmin() {
        // Only the user name is compared here, so a Windows administrator account, or a Unix user
        // with sudo rights, counts as not an administrator unless it is named root, while the
        // host's security service checks the platform's actual administrator rights.
        return "root".equals(System.getProperty("user.name"));
    }

    // Windows registry service

    private static String path(int hive, String key) {
        return "win32:" + hive + "\\" + key;
    }

    public void createKey(int hive, String key, String subkey) {
        vars.setProperty(path(hive, key + "\\" + subkey), "");
    }

    public void deleteKey(int hive, String key, String subkey, boolean onlyIfEmpty) throws ServiceException {
        String k = path(hive, key + "\\" + subkey);
        if (vars.getProperty(k) == null) {
            throw new ServiceException(305, "no registry key " + k);
        }
        Vector doomed = new Vector();
        for (Enumeration e = vars.keys(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            if (name.startsWith(k + "\\") || name.startsWith(k + "|")) {
                doomed.add(name);
            }
        }
        if (onlyIfEmpty && !doomed.isEmpty()) {
            throw new ServiceException(305, "registry key not empty " + k);
        }
        doomed.add(k);
        for (int i = 0; i < doomed.size(); i++) {
            vars.remove(doomed.get(i));
        }
    }

    public void setStringValue(int hive, String key, String name, boolean expand, String value)
            throws ServiceException {
        if (vars.getProperty(path(hive, key)) == null) {
            throw new ServiceException(305, "no registry key " + path(hive, key));
        }
        vars.setProperty(path(hive, key) + "|" + name, value);
    }

    public String getStringValue(int hive, String key, String name, boolean expand) throws ServiceException {
        String v = vars.getProperty(path(hive, key) + "|" + name);
        if (v == null) {
            throw new ServiceException(305, "no registry value " + path(hive, key) + "|" + name);
        }
        return v;
    }
}
