#!/usr/bin/env python3
"""A private build for one developer, so that several can work in one tree at once.

    python3 .ci/devbuild.py NAME                  aapt, then the largest set of main files that
                                                  compiles, into /tmp/devbuild-NAME
    python3 .ci/devbuild.py NAME Test1 Test2 ...  the same, then compiles src/test/java and runs
                                                  those test classes (simple or full names) under
                                                  Robolectric with JUnit
Prints the main files left out (the same fixpoint as .ci/excludes.py) to DIR/excluded.txt.
"""
import os, re, shutil, subprocess, sys, tempfile, zipfile

ROOT = 'src/main/java'
ERR = re.compile(r'^(.+?\.java):\d+: error:', re.M)
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def sources(top):
    for d, _, files in os.walk(top):
        for f in files:
            if f.endswith('.java'):
                yield os.path.join(d, f)


def run(cmd, **kw):
    return subprocess.run(cmd, capture_output=True, text=True, **kw)


def javac(out, cp, files):
    with tempfile.NamedTemporaryFile('w', suffix='.txt', delete=False) as lst:
        lst.write('\n'.join(files))
    r = run(['javac', '-J-Xmx6g', '-d', out, '-cp', cp, '-encoding', 'UTF-8', '-proc:none',
             '-nowarn', '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW', '@' + lst.name])
    os.remove(lst.name)
    return r


def classpath(d, scope):
    f = os.path.join(d, 'cp-' + scope)
    if not os.path.exists(f):
        subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + f,
                        '-Dmdep.includeScope=' + scope], check=True)
    return open(f).read().strip()


def main():
    name, tests = sys.argv[1], sys.argv[2:]
    d = '/tmp/devbuild-' + name
    os.makedirs(d, exist_ok=True)
    rdir = os.path.join(d, 'r')
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    r = run(['aapt', 'package', '-f', '-m', '-J', rdir, '-M', 'AndroidManifest.xml', '-S', 'res',
             '-I', FRAMEWORK, '-F', os.path.join(d, 'resources.ap_')])
    if r.returncode:
        sys.exit('aapt failed:\n' + r.stdout + r.stderr)
    gen = os.path.join(rdir, 'com/tencent/videopioneer/Manifest.java')
    if os.path.exists(gen):
        os.remove(gen)
    os.makedirs(os.path.join(d, 'native'), exist_ok=True)
    run(['gcc', '-shared', '-fPIC', '-o', os.path.join(d, 'native/libpilog.so'), '-x', 'c', '/dev/null'])
    cp = classpath(d, 'provided')
    always = list(sources('stubs')) + list(sources(rdir))
    files = set(sources(ROOT))
    out = os.path.join(d, 'classes')
    while True:
        shutil.rmtree(out, ignore_errors=True)
        os.makedirs(out)
        r = javac(out, cp, always + sorted(files))
        text = r.stdout + r.stderr
        bad = {os.path.normpath(p) for p in ERR.findall(text)}
        if any(not p.startswith(ROOT) for p in bad):
            sys.exit('errors in stubs/ or R:\n' + '\n'.join(
                l for l in text.splitlines() if not l.startswith(ROOT))[:20000])
        bad &= files
        if not bad and r.returncode:
            # a file went away while javac ran (another developer's edit): look again
            retries = locals().get('retries', 0) + 1
            if retries > 3:
                sys.exit(text[:20000])
            files = {f for f in files if os.path.exists(f)} | set(sources(ROOT))
            continue
        if not bad:
            break
        files -= bad
    left = sorted(set(sources(ROOT)) - files)
    open(os.path.join(d, 'excluded.txt'), 'w').write('\n'.join(left) + '\n')
    print(f'{len(files)} main files compile, {len(left)} left out (list: {d}/excluded.txt)')
    if not tests:
        return
    tcp = classpath(d, 'test')
    aar = [p for p in tcp.split(':') if p.endswith('.aar')]
    jars = []
    for a in aar:
        j = os.path.join(d, os.path.basename(a) + '.jar')
        with zipfile.ZipFile(a) as z, open(j, 'wb') as o:
            o.write(z.read('classes.jar'))
        jars.append(j)
    tcp = ':'.join([p for p in tcp.split(':') if not p.endswith('.aar')] + jars)
    tout = os.path.join(d, 'test-classes')
    shutil.rmtree(tout, ignore_errors=True)
    os.makedirs(tout)
    shutil.copytree('src/test/resources', tout, dirs_exist_ok=True)
    with open(os.path.join(tout, 'com/android/tools/test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=AndroidManifest.xml\n'
                f'android_resource_apk={d}/resources.ap_\n'
                'android_custom_package=com.tencent.videopioneer\n')
    if not os.path.exists(os.path.join(out, 'com/tencent/videopioneer/ona/base/QQLiveApplication.class')):
        # the manifest's Application is not in the build yet: tests run on the plain one
        with open(os.path.join(tout, 'robolectric.properties'), 'a') as f:
            f.write('application=android.app.Application\n')
    full = out + ':' + tcp
    r = javac(tout, full, list(sources('src/test/java')))
    if r.returncode:
        sys.exit('test compile failed:\n' + (r.stdout + r.stderr)[:20000])
    names = []
    for t in tests:
        if '.' in t:
            names.append(t)
        else:
            hit = [os.path.relpath(p, 'src/test/java')[:-5].replace('/', '.')
                   for p in sources('src/test/java') if os.path.basename(p) == t + '.java']
            names += hit or sys.exit('no test class ' + t)
    cmd = ['java', '-Xmx4g', '-Drobolectric.usePreinstrumentedJars=false', '-Dhttp.proxyHost=127.0.0.1', '-Dhttp.proxyPort=9',
           '-Djava.library.path=' + os.path.join(d, 'native')]
    cmd += [a for a in os.environ.get('DEVBUILD_JAVA_OPTS', '').split() if a]
    cmd += ['-cp', tout + ':' + full, 'org.junit.runner.JUnitCore'] + names
    # the phone's /data (Environment.getDataDirectory) is a fresh folder of this build, not the host's
    data = os.path.join(d, 'android-data')
    shutil.rmtree(data, ignore_errors=True)
    os.makedirs(data)
    sys.exit(subprocess.run(cmd, env=dict(os.environ, ANDROID_DATA=data)).returncode)


if __name__ == '__main__':
    main()
