#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): puts the AARs' classes on the class path and makes R.

target/aars holds the app's AARs and target/test-aars the test ones (copied by maven-dependency-plugin).
Each AAR's classes.jar and libs/*.jar are unpacked into target/classes (test AARs: target/test-classes).
Debian's aapt (v1, API 29 framework) then compiles src/main/res with every AAR's res, after the
patches aapt v1 needs, into target/resources.ap_ and the R classes in target/generated-sources/r.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

target = os.path.abspath(sys.argv[1])
root = os.path.dirname(target)
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGES = ['app', 'app.resources', 'resources']


def unpack_jar(data_zip, name, dest):
    with zipfile.ZipFile(data_zip) as outer:
        for entry in outer.namelist():
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                path = os.path.join(target, 'aar-jars', name + '-' + os.path.basename(entry))
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, 'wb') as f:
                    f.write(outer.read(entry))
                with zipfile.ZipFile(path) as jar:
                    for member in jar.namelist():
                        if not member.startswith('META-INF/') or member.startswith('META-INF/services/'):
                            jar.extract(member, dest)


def read(path):
    with open(path, encoding='utf-8') as f:
        return f.read()


def write(path, text):
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)


def patch_res(res):
    """Rewrites an AAR's res folder into what aapt v1 against API 29 accepts."""
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    files = glob.glob(os.path.join(res, '*', '*.xml'))
    macros = {}
    for path in files:
        if os.path.basename(os.path.dirname(path)).startswith('values'):
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', read(path)):
                macros[name] = value.strip()
    for _ in range(5):
        for name, value in macros.items():
            macros[name] = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), value)
    for path in files:
        text = original = read(path)
        folder = os.path.basename(os.path.dirname(path))
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
        if folder.startswith('values'):
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
            text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                          r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        if folder.startswith('layout'):
            text = text.replace('"@id/', '"@+id/')
        if text != original:
            write(path, text)


def main():
    classes = os.path.join(target, 'classes')
    test_classes = os.path.join(target, 'test-classes')
    packages = list(APP_PACKAGES)
    res_dirs = [os.path.join(root, 'src', 'main', 'res')]
    work = os.path.join(target, 'aar-res')
    shutil.rmtree(work, ignore_errors=True)
    for folder, dest, with_res in (('aars', classes, True), ('test-aars', test_classes, False)):
        for aar in sorted(glob.glob(os.path.join(target, folder, '*.aar'))):
            name = os.path.basename(aar)[:-4]
            unpack_jar(aar, name, dest)
            if not with_res:
                continue
            with zipfile.ZipFile(aar) as z:
                manifest = z.read('AndroidManifest.xml').decode('utf-8')
                package = re.search(r'package="([^"]+)"', manifest).group(1)
                if package not in packages:
                    packages.append(package)
                members = [m for m in z.namelist() if m.startswith('res/') and not m.endswith('/')]
                if members:
                    out = os.path.join(work, name)
                    for m in members:
                        z.extract(m, out)
                    patch_res(os.path.join(out, 'res'))
                    res_dirs.append(os.path.join(out, 'res'))
    r_dir = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-I', FRAMEWORK,
           '-M', os.path.join(root, 'src', 'main', 'AndroidManifest.xml')]
    for d in res_dirs:
        cmd += ['-S', d]
    assets = os.path.join(root, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['--extra-packages', ':'.join(packages), '-J', r_dir, '-F', os.path.join(target, 'resources.ap_')]
    subprocess.run(cmd, check=True)


main()
